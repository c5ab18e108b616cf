#!/usr/bin/env bash
# Build step for the Android side (run by maven-antrun in generate-sources):
# unpacks the AAR dependencies, patches their resources for Debian's aapt v1,
# puts their classes on the class path, generates R with aapt and writes the
# test_config.properties that Robolectric reads.
set -eu
base=$1
target=$2
aars=$target/aar-files
out=$target/aar
mkdir -p "$out" "$target/classes/com/android/tools" "$target/generated-sources/r"

for f in "$aars"/*.aar; do
  name=$(basename "$f" .aar)
  dir=$out/$name
  [ -d "$dir" ] && continue
  mkdir -p "$dir"
  unzip -q -o "$f" -d "$dir" -x 'res/*-v3?/*' || [ $? -eq 11 ]
  if [ -d "$dir/res" ]; then
    # aapt v1 cannot read these forms; see shared notes in README.
    grep -rl 'android:lStar' "$dir/res" 2>/dev/null | xargs -r sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g'
    grep -rl '<id name=' "$dir/res" 2>/dev/null | xargs -r sed -i -E 's|<id name="([^"]+)"\s*/>|<item type="id" name="\1"/>|g'
    grep -rlE '<attr format="[^"]*" name="android:' "$dir/res" 2>/dev/null | xargs -r sed -i -E 's|<attr format="[^"]*" name="android:([^"]+)"|<attr name="android:\1"|g'
    grep -rlE '<dimen name="[^"]+">[0-9.]+%</dimen>' "$dir/res" 2>/dev/null | xargs -r sed -i -E 's|<dimen name="([^"]+)">([0-9.]+%)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|g'
    if [ -d "$dir/res/layout" ]; then
      find "$dir/res" -path '*/layout*' -name '*.xml' | xargs -r sed -i 's|"@id/|"@+id/|g'
    fi
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$target/classes" -x 'META-INF/*'; done
done

pkgs=()
resargs=()
assetargs=(-A "$base/src/main/assets")
for dir in "$out"/*/; do
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
  [ -d "$dir/res" ] && resargs+=(-S "$dir/res")
  [ -d "$dir/assets" ] && assetargs+=(-A "$dir/assets")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

/usr/bin/aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${resargs[@]}" \
  "${assetargs[@]}" \
  -J "$target/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$target/resources.ap_"

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.teldevik
PROPS
