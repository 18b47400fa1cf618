/*
 * Holds only an int, kind, which parseKey alone reads to choose between parsing an
 * XChaCha20-Poly1305 key and an HMAC key from a protobuf-serialized form. The other methods ignore
 * kind: they read the target SDK version, read a count from a cursor, delegate JSON object
 * reading, or pass a curve value through unchanged. Both key paths check the type URL first, then
 * require version 0 and copy the key bytes into SecretData. Protobuf failures surface as
 * GeneralSecurityException.
 */
package app.color;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.JsonReader;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.security.GeneralSecurityException;

import bytes.ByteCopies;
import chacha.ChaChaKey;
import chacha.ChaChaParameters;
import chacha.ChaChaSerialization;
import hmac.HmacParams;
import hmac.HmacSecretKey;
import hmac.HmacSerialization;
import json.JsonMappers;
import keyproto.DetailsRepository;
import keyproto.DismissCallback;
import keyproto.HmacKeyProto;
import keys.ParsedKey;
import secret.SecretData;
import serialization.KeyParsing;
import serialization.ProtoSerializedKey;
import serialization.SerializationEntry;
import serialization.SerializedForm;
import store.EventStore;
import transport.TransportTable;
import version.VersionComponent;

/**
 * Generic class wrapper/delegator for lambda functions
 */
public final class SdkKeyAdapter implements Curve, EventStore.ContextCursorMapper, KeyParsing.ParseFunction, VersionComponent.ValueExtractor, JsonMappers.ObjectParser {
    /**
     * 3 selects XChaCha20-Poly1305 parsing in parseKey, and every other value selects HMAC.
     */
    public final int kind;

    public SdkKeyAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Returns the target SDK level as a decimal string, or an empty string when no
        // ApplicationInfo is available.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        TransportTable table = EventStore.TRANSPORT_TABLE;
        // Reads column 0 of the first row as a long, and an empty cursor yields 0. Only one row is
        // read, and the cursor is left open.
        return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : 0L;
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        return JsonMappers.readObject(jsonReader);
    }

    @Override
    public double transfer(double t) {
        // Identity curve: the output equals the input.
        return t;
    }

    @Override
    public ParsedKey parseKey(SerializedForm serialized) throws GeneralSecurityException {
        switch (kind) {
            case 3:
                ProtoSerializedKey protoKey = (ProtoSerializedKey) serialized;
                SerializationEntry entry = ChaChaSerialization.ENTRY;
                // The type-URL check sits outside the try, so a wrong URL escapes as
                // IllegalArgumentException rather than GeneralSecurityException.
                if (!protoKey.typeUrl.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    DetailsRepository keyProto = DetailsRepository.parse(protoKey.value, com.google.crypto.tink.shaded.protobuf.o_2.a());
                    // Only version 0 keys are accepted, and any other version is rejected before
                    // the key bytes are touched.
                    if (keyProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    DismissCallback dismissCallback = protoKey.outputPrefixType;
                    int ordinal = dismissCallback.ordinal();
                    // Output prefix ordinals map as 1 to TINK, 2 and 4 to CRUNCHY and 3 to
                    // NO_PREFIX. Any other ordinal gives null, which is rejected just below with
                    // the numeric prefix type.
                    ChaChaParameters.PrefixVariant variant = ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? null : ChaChaParameters.PrefixVariant.CRUNCHY : ChaChaParameters.PrefixVariant.NO_PREFIX : ChaChaParameters.PrefixVariant.CRUNCHY : ChaChaParameters.PrefixVariant.TINK;
                    if (variant == null) {
                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + dismissCallback.getNumber());
                    }
                    // The key bytes are copied into SecretData, and the serialized id requirement
                    // is passed through unchanged.
                    return ChaChaKey.create(variant, new SecretData(ByteCopies.copyFrom(keyProto.getKeyValue().n())), protoKey.idRequirement);
                } catch (InvalidProtocolBufferException e) {
                    // Only protobuf parse errors are rewrapped here, and the original exception is
                    // not attached as a cause.
                    throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
                }
            default:
                ProtoSerializedKey hmacProtoKey = (ProtoSerializedKey) serialized;
                SerializationEntry hmacEntry = HmacSerialization.ENTRY;
                // As in the other branch, a wrong type URL throws IllegalArgumentException from
                // outside the try.
                if (!hmacProtoKey.typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
                try {
                    HmacKeyProto hmacKeyProto = HmacKeyProto.parse(hmacProtoKey.value, com.google.crypto.tink.shaded.protobuf.o_2.a());
                    if (hmacKeyProto.getVersion() == 0) {
                        HmacParams.Builder paramsBuilder = new HmacParams.Builder();
                        // The key size is the actual length of the stored key bytes, while the tag
                        // size and hash come from the stored parameters.
                        paramsBuilder.keySize = hmacKeyProto.getKeyValue().size();
                        paramsBuilder.tagSize = hmacKeyProto.getParams().getTagSize();
                        paramsBuilder.hashType = HmacSerialization.toHashType(hmacKeyProto.getParams().getHash());
                        paramsBuilder.variant = HmacSerialization.toVariant(hmacProtoKey.outputPrefixType);
                        HmacParams params = paramsBuilder.build();
                        HmacSecretKey.Builder keyBuilder = new HmacSecretKey.Builder();
                        keyBuilder.params = params;
                        keyBuilder.keyBytes = new SecretData(ByteCopies.copyFrom(hmacKeyProto.getKeyValue().n()));
                        keyBuilder.idRequirement = hmacProtoKey.idRequirement;
                        return keyBuilder.build();
                    }
                    // This GeneralSecurityException is not matched by the catch below, so it
                    // propagates with its own message.
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                    // Protobuf errors and any IllegalArgumentException raised by the conversion
                    // helpers or builders inside the try become this single
                    // GeneralSecurityException.
                    throw new GeneralSecurityException("Parsing HmacKey failed");
                }
        }
    }
}
