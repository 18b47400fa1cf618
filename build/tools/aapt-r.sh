#!/usr/bin/env bash
# Links app + library resources with Debian's aapt (Android 10 build tools) and writes
#  - R.java for the app package (all resources) and, by lib-r.py, for every library package
#    (only that library's symbols from its R.txt, same numbers)
#  - resources.ap_ (binary resource table + compiled XML) for Robolectric's binary resource mode
#  - com/android/tools/test_config.properties, which Robolectric reads from the test class path
# usage: aapt-r.sh MANIFEST APP_RES AAR_DIR ANDROID_JAR GEN_DIR OUT_DIR TEST_RES_DIR
set -euo pipefail
manifest=$1 app_res=$2 aar_dir=$3 android_jar=$4 gen=$5 out=$6 test_res=$7
rm -rf "$gen"; mkdir -p "$gen" "$out" "$test_res/com/android/tools"
python3 "$(dirname "$0")/fix-res.py" "$aar_dir" "$out/lib-res" ${FIX_RES_ARGS:-}
S=(-S "$app_res"); pkgs=()
for d in "$aar_dir"/*/; do
  d=${d%/}
  # a library's R class is needed when its R.txt names any resource
  [ -s "$d/R.txt" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$out/lib-res/$(basename "$d")/res" ] && S+=(-S "$out/lib-res/$(basename "$d")/res")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$android_jar" "${S[@]}" \
  -J "$gen" -F "$out/resources.ap_" \
  --output-text-symbols "$out"
python3 "$(dirname "$0")/lib-r.py" "$out/R.txt" "$aar_dir" "$gen" "$ANDROID_ALL"
cat > "$test_res/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(realpath "$manifest")
android_merged_resources=$(realpath "$app_res")
android_merged_assets=$(realpath "$out")/assets
android_resource_apk=$(realpath "$out/resources.ap_")
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
PROPS
echo "aapt: ${#pkgs[@]} library packages, $(( (${#S[@]} / 2) - 1 )) library res dirs"
