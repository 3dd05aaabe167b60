#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, their classes into target/classes. Then links src/main/res and the resources of the unpacked AARs with Debian's aapt: the app's R class, the
# AARs' R classes (Compose and the activity look theirs up at run time) and an .ap_ that Robolectric reads.
set -euo pipefail
target=$1
work=$target/aapt-res
rm -rf "$work" && mkdir -p "$work" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for file in "$target"/aars/*.aar; do
  dir=${file%.aar}
  [ -d "$dir" ] && continue
  unzip -qo "$file" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF'
  done
done
res=() packages=()
for aar in "$target"/aars/*/; do
  [ -d "$aar/res" ] || continue
  name=$(basename "$aar")
  cp -r "$aar/res" "$work/$name"
  # aapt v1 reads no <id name="x"/> in values files, and its framework (API 29) has no android:lStar.
  find "$work/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name=("[^"]*")\s*/>#<item type="id" name=\1/>#g' \
    -e 's#<id name=("[^"]*")\s*>#<item type="id" name=\1>#g' -e 's#</id>#</item>#g' \
    -e '/<attr name="android:lStar"\s*\/>/d' -e 's# android:lStar="[^"]*"##g' {} +
  res+=(-S "$work/$name")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$target/app.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=free.vpn.proxy.astro
PROPS
