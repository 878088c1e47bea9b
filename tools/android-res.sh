#!/usr/bin/env bash
# Run by Maven (antrun) with the build folder: unpacks the AARs that maven-dependency-plugin copied
# under target/aar (their classes into target/classes, the test ones into target/aar/test-classes)
# and links the app's resources and assets with theirs by Debian's aapt: every R class into
# target/generated-sources/r, and target/resources.ap_, which Robolectric reads.
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
aar=$target/aar
rm -rf "$aar/unpacked"
mkdir -p "$aar/unpacked" "$target/classes" "$aar/test-classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=()
packages=()
for file in "$aar"/main/*.aar "$aar"/test/*.aar; do
    [ -f "$file" ] || continue
    dir=$aar/unpacked/$(basename "$file" .aar)
    classes=$target/classes
    case $file in "$aar"/test/*) classes=$aar/test-classes ;; esac
    unzip -q "$file" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    [ "$classes" = "$target/classes" ] || continue
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        # Debian's aapt rejects the <id name="x"/> shorthand.
        find "$dir/res" -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)" */>|<item name="\1" type="id"/>|g' {} +
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
