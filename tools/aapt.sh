#!/usr/bin/env bash
# Build step run by pom.xml: unpacks every library AAR (its classes into target/classes), links the
# app's res with every library's res through Debian's aapt, and writes R.java for the app and each
# library package, the resources apk and Robolectric's test_config.properties.
set -euo pipefail
base=$1
t=$base/target
gen=$t/generated-sources/r
mkdir -p "$t/classes" "$gen" "$t/test-classes/com/android/tools"
res=()
pkgs=()
for aar in "$t"/aars/*.aar; do
  d=${aar%.aar}
  if [ ! -f "$d/AndroidManifest.xml" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'; fi
    if [ -d "$d/res" ]; then
      # Three edits that aapt 1 needs: ids declared as <id/>, ids used before they are declared,
      # and formats given to android: attributes.
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
      find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<attr format="[^"]*" \(name="android:[^"]*"\)/<attr \1/g' {} +
    fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx com.fenvidor.docc.mobile | paste -sd: -)
aapt package -f -m --auto-add-overlay -J "$gen" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -A "$base/src/main/assets" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F "$t/resources.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.fenvidor.docc.mobile
PROPS
