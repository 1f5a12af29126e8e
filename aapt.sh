#!/bin/sh
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aar, with
# their classes into target/classes, then makes R and the resource APK with Debian's aapt, and
# writes the test_config.properties through which Robolectric finds the manifest and that APK.
set -e
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aars" && mkdir -p "$T/aars" "$T/classes/com/android/tools" "$T/generated-sources/r"
RES=""
PACKAGES=""
for aar in "$T"/aar/*.aar; do
    d="$T/aars/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
    done
    if [ -n "$(ls "$d/res" 2>/dev/null)" ]; then
        # aapt 1 takes no <id name="x"/>
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' {} +
        RES="$RES -S $d/res"
        PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $RES \
    --extra-packages "${PACKAGES#:}" -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.tordazo.OrigamiHelloween\n' \
    "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/classes/com/android/tools/test_config.properties"
