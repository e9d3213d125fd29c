#!/usr/bin/env bash
# Unpacks the AAR dependencies (their classes into the class path, their res for aapt), then runs
# aapt: R classes for the app and every AAR with resources, the resource APK and the config that
# Robolectric reads. Called by Maven (generate-sources) with the build directory.
set -euo pipefail
target=${1:-target}
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar"

unpack() {  # $1 = folder of .aar files, $2 = classes folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir="$target/aar/$name"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
            done
        fi
    done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

res_args=() packages=(com.smart.smartplayer com.tortemex.ksplayer com.tortemex.photopicker com.tortemex.upgrade com.tortemex.awards)
for aar in "$target"/aars/main/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    if [ -d "$dir/res/values" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_custom_package=com.tortemex.hystyle
EOF
