/*
 * Groups small stateless helpers with three interface callbacks: a SQLite query that maps
 * transport contexts having events, a JSON reader that builds a ThreadInfo from a name, importance
 * and frames object, and the sRGB decode curve. The static helpers format strings, combine hashes,
 * write encoded headers and map small integer codes to names. The class has no fields, so no call
 * depends on another.
 */
package app.codec;

import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;
import android.widget.TextView;

import androidx.lifecycle.e0_2;

import com.google.android.gms.internal.mlkit_translate.zzbo;
import com.google.android.gms.internal.mlkit_translate.zzbs;

import persistence.EventStore;
import persistence.EventStore.ContextCursorMapper;

import encoders.FieldDescriptor;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import graphics.ColorUtils;

import app.color.Curve;

import app.product.OrderDetailsFragment;

import bytes.ByteSink;
import bytes.ByteWriter;

import transport.TransportTable;

import reports.FrameList;
import reports.ThreadInfo;

import reportjson.JsonMappers;

import framejson.FrameMapper;

import encoding.Encoder;

import binding.ScreenBinding;

public final class AppHelpers implements Curve, ContextCursorMapper, JsonMappers.JsonMapper {
    /**
     * Adds i to the list's hash and then scales by i2, with int overflow wrapping silently; an
     * empty list hashes to 1 under the List contract, so i = 0 and i2 = 31 give (1 + 0) * 31 = 31.
     */
    public static int hashCombine(List list, int i, int i2) {
        return (list.hashCode() + i) * i2;
    }

    /**
     * Stores value under key's annotation type in hashMap, then returns what a new builder
     * produces when it is given only i.
     */
    public static zzbs buildAnnotation(zzbs key, HashMap hashMap, zzbs value, HashMap hashMap2, int i) {
        hashMap.put(key.annotationType(), value);
        Collections.unmodifiableMap(new HashMap(hashMap2));
        zzbo builder = new zzbo();
        builder.zza(i);
        return builder.zzb();
    }

    /**
     * Passes the packed long color through ColorUtils.toArgb before setting it on the view, then
     * returns the fragment's binding.
     */
    public static ScreenBinding setTextColorAndGetHost(long j, TextView textView, OrderDetailsFragment orderDetailsFragment) {
        textView.setTextColor(ColorUtils.toArgb(j));
        return orderDetailsFragment.getBinding();
    }

    /**
     * Appends the decimal form of i, so "item" and 7 give "item7".
     */
    public static String concatWithInt(String str, int i) {
        return new StringBuilder(str).append(i).toString();
    }

    /**
     * Order matters for the byte layout: the encoder writes i first, then i2 and i3 follow as two
     * separate writes on the same writer.
     */
    public static void writeHeader(int i, Encoder encoder, ByteSink byteSink, ByteWriter byteWriter, int i2, int i3) {
        encoder.encode(byteSink, byteWriter, i);
        byteWriter.write(i2);
        byteWriter.write(i3);
    }

    /**
     * Appends in the fixed order str, str2, i, str3, so ("id=", "x", 5, ";") leaves "id=x5;" at
     * the end of sb.
     */
    public static void appendAll(StringBuilder sb, String str, String str2, int i, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(i);
        sb.append(str3);
    }

    /**
     * Expects a SQLiteDatabase. The join on events keeps only transport contexts referenced by at
     * least one event, and distinct collapses a context with many events into one row.
     * EventStore.mapCursor maps the rows with an e0_2 instance, and the result is cast to List.
     */
    @Override
    public Object apply(Object obj) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        TransportTable transportTable = EventStore.defaultTable;
        return (List) EventStore.mapCursor(sQLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new e0_2());
    }

    /**
     * Reads one JSON object, accepting keys in any order and skipping unknown ones; a key seen
     * twice keeps its last value. After the object ends, each absent required field adds its name
     * to one exception message, so a missing name and importance yield "Missing required
     * properties: name importance".
     */
    @Override
    public Object readThreadInfo(JsonReader reader) throws IOException {
        FieldDescriptor descriptor = JsonMappers.descriptor;
        reader.beginObject();
        String name = null;
        Integer importance = null;
        FrameList frames = null;
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch (key) {
                case "frames":
                    // Frames are read as an array, each element through a new FrameMapper.
                    frames = JsonMappers.readArray(reader, new FrameMapper());
                    continue;
                case "name":
                    name = reader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    continue;
                case "importance":
                    // Boxed, so importance stays null only when the key never appeared, which the
                    // checks below rely on.
                    importance = reader.nextInt();
                    continue;
                default:
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
        String missing;
        if (name == null) {
            missing = " name";
        } else {
            missing = "";
        }
        if (importance == null) {
            missing = missing.concat(" importance");
        }
        if (frames == null) {
            missing = com.google.android.gms.internal.mlkit_translate.b_2.a(missing, " frames");
        }
        // An empty accumulator means all three fields were found, so the unboxing of importance
        // below cannot hit null.
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new ThreadInfo(name, importance.intValue(), frames);
    }

    // sRGB transfer function: encoded component to linear light, sign preserved.
    @Override
    public double srgbToLinear(double value) {
        double abs;
        if (value < 0.0) {
            abs = -value;
        } else {
            abs = value;
        }
        // The constants are 1/1.055, 0.055/1.055 and 1/12.92, so at or above 0.04045 the result is
        // ((|v| + 0.055) / 1.055)^2.4 and below it |v| / 12.92. For 0.5 this gives about 0.214,
        // for -0.5 about -0.214 because copySign restores the input's sign, and for 0.02 about
        // 0.00155.
        return Math.copySign(abs >= 0.04045 ? Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                : abs * 0.07739938080495357, value);
    }

    /**
     * Maps codes 1 to 6 to frame type names; any other code reaches throw null, which raises a
     * NullPointerException.
     */
    public static String opcodeName(int i) {
        if (i == 1) {
            return "CONTINUOUS";
        }
        if (i == 2) {
            return "TEXT";
        }
        if (i == 3) {
            return "BINARY";
        }
        if (i == 4) {
            return "PING";
        }
        if (i == 5) {
            return "PONG";
        }
        if (i == 6) {
            return "CLOSING";
        }
        throw null;
    }

    /**
     * Same table as opcodeName, but an unknown code returns the four-letter string "null" rather
     * than a null reference, so a test against null never matches it.
     */
    public static String opcodeNameOrNull(int i) {
        if (i == 1) {
            return "CONTINUOUS";
        }
        if (i == 2) {
            return "TEXT";
        }
        if (i == 3) {
            return "BINARY";
        }
        if (i == 4) {
            return "PING";
        }
        if (i == 5) {
            return "PONG";
        }
        if (i == 6) {
            return "CLOSING";
        }
        return "null";
    }

    /**
     * Codes 1 to 3 map to bound mode names; anything else, including 0 and negatives, returns the
     * string "null".
     */
    public static String boundsModeName(int i) {
        return i == 1 ? "INFLEXIBLE" : i == 2 ? "FLEXIBLE_UPPER_BOUND" : i == 3 ? "FLEXIBLE_LOWER_BOUND" : "null";
    }
}
