#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class paths, compiles all resources with aapt into R.java and an .ap_,
# and writes the test_config.properties that Robolectric reads.
set -euo pipefail
target="$1"
framework="$2"
base="$(cd "$target/.." && pwd)"
unpacked="$target/aars-unpacked"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r" \
         "$target/test-config/com/android/tools"

res_args=(-S "$base/src/main/res")
packages=()
for scope_dir in "$target"/aars/*/; do
    scope="$(basename "$scope_dir")"
    out="$target/classes"
    [ "$scope" = test ] && out="$target/test-classes"
    for aar in "$scope_dir"*.aar; do
        [ -e "$aar" ] || continue
        dir="$unpacked/$(basename "$aar" .aar)"
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out" > /dev/null 2>&1
        done
        [ "$scope" = test ] && continue
        [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
        pkg="$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
        [ -n "$pkg" ] && packages+=("$pkg")
    done
done

extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/app.ap_" \
    --extra-packages "$extra"

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=telritro.ghepanh
PROPS
