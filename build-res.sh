#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the unpacked AARs on the
# class path, runs Debian's aapt over the app's and the AARs' resources to make the R classes
# and the resource package, and writes the configuration that Robolectric reads.
set -euo pipefail
target=${1:-target}
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools" \
    "$target/no-sourcepath"

for file in "$target"/aar/*.aar "$target"/test-aar/*.aar; do
    if [ -f "$file" ] && [ "$file" -nt "${file%.aar}" ]; then
        rm -rf "${file%.aar}"
        unzip -qo "$file" -d "${file%.aar}"
    fi
done

res=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar/*/; do
    if [ -f "$aar/classes.jar" ]; then
        unzip -qo "$aar/classes.jar" -d "$target/classes"
    fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done

rm -rf "$target/classes/META-INF"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -F "$target/office.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/office.ap_
android_custom_package=com.talvalor.office
EOF
