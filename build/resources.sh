#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links the app's resources with theirs through
# Debian's aapt: R.java for the app and every AAR package, and the resources file Robolectric reads.
set -euo pipefail
out="$1"
top="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
args=()
packages=()
for file in "$out"/aar-files/*.aar; do
  aar="$out/aars/$(basename "$file" .aar)"
  rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && unzip -qqo "$file" classes.jar 'res/*' AndroidManifest.xml || true)
  [ -f "$aar/classes.jar" ] && (cd "$out/classes" && unzip -qqo "$aar/classes.jar" -x 'META-INF/*')
  if [ -d "$aar/res" ]; then
    # aapt cannot read <id name="x"/>
    grep -rlZ '<id name=' "$aar/res" | xargs -0 -r sed -i 's/<id name=/<item type="id" name=/g' || true
    args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
[ -d "$top/src/main/assets" ] && args+=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  -F "$out/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.merge.elves
PROPS
