#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the support-library AARs that Maven copied to
# target/aar, makes R and target/resources.ap_ with aapt, and writes the test_config.properties
# through which Robolectric finds the app's manifest and resources.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar/x"
res_args=() packages=()
for aar in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    out="$T/aar/x/$name"
    if [ ! -d "$out" ]; then
        mkdir -p "$out" && unzip -q -o "$aar" -d "$out"
    fi
    dest="$T/classes"
    if [[ "$aar" == */test/* ]]; then
        [ -f "$T/aar/main/$name.aar" ] && continue
        dest="$T/test-classes"
    fi
    # an empty classes.jar makes unzip exit 11: that is fine
    [ -f "$out/classes.jar" ] && { unzip -q -o "$out/classes.jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; }
    [[ "$dest" == "$T/test-classes" ]] && continue
    [ -d "$out/res" ] && res_args+=(-S "$out/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
packages+=(com.valnora)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    --extra-packages "$extra" -I "$FRAMEWORK" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.yx.worker
PROPS
