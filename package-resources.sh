#!/usr/bin/env bash
# Packs the app's resources and assets with the AARs' resources (aapt v1) into
# target/resources.ap_, writes R.java to target/generated-sources/r, and puts the
# AARs' classes into target/classes. Run by Maven at generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
aars=target/aars
gen=target/generated-sources/r
mkdir -p "$gen" target/classes
res_args=()
packages=()
for aar in "$aars"/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    fi
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
        # AARs are made for aapt2; aapt v1 needs these rewrites
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
            -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
        find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -J "$gen" --extra-packages "$extra" -F target/resources.ap_
# The assets go in with their folders' own entries, which Robolectric needs to list a folder
jar uMf target/resources.ap_ -C src/main assets
