#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks each AAR that Maven copied, compiles
# the app's resources with every library's resources through aapt into R classes and
# target/resources.ap_, puts each AAR's classes on the class path (the androidx.test ones, which
# Robolectric brings, on the test class path only) and tells Robolectric where the resources are.
set -euo pipefail
aars=$1 gen=$2 target=$3 framework=$4
classes=$target/classes tests=$target/test-classes
mkdir -p "$gen" "$classes" "$tests/com/android/tools"
res=() packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar-unpacked/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    out=$classes
    if [[ $name == androidx.test.* ]]; then out=$tests; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [[ -f $jar ]] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
    done
    [[ $out == "$tests" ]] && continue
    [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
manifest=$PWD/src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -J "$gen" -M "$manifest" -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$framework" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$tests/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=english.urdu.dictionary
PROPS
