#!/usr/bin/env bash
# Android part of the Maven build (run by antrun at generate-resources, or by hand after a build):
# unpacks the AARs that Maven resolved (their classes where javac and the tests see them, their res
# for aapt), links the app's res with them into the resource APK that Robolectric loads, writes the
# libraries' R classes, and points Robolectric at the manifest and the APK.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: class path file, $2: where the classes go
    local aar name
    for aar in $(tr ':' ' ' < "$1"); do
        [[ $aar == *.aar ]] || continue
        name=$(basename "$aar" .aar)
        if [ ! -d "$T/aar/$name" ]; then
            mkdir -p "$T/aar/$name"
            unzip -qo "$aar" -d "$T/aar/$name"
        fi
        for jar in "$T/aar/$name/classes.jar" "$T/aar/$name"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        echo "$name"
    done
}

mkdir -p "$T/classes" "$T/test-classes"
[ -f "$T/test-aars.txt" ] && unpack "$T/test-aars.txt" "$T/test-classes" > /dev/null
libs=()
packages=()
for name in $(unpack "$T/aars.txt" "$T/classes"); do
    [ -d "$T/aar/$name/res" ] && libs+=(-S "$T/aar/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$name/AndroidManifest.xml" | head -1)")
done

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" -I "$FRAMEWORK" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" --output-text-symbols "$T"
# The app's and zorautils' own R.java are the R classes compiled.
rm -f "$T/generated-sources/r/com/evbeto/simbrawlopenchest/brawlstats2020/R.java" \
      "$T/generated-sources/r/com/elvario/zorautils/R.java"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.evbeto.simbrawlopenchest.brawlstats2020
PROPS
