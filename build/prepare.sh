#!/usr/bin/env bash
# Unpacks the support-library AARs that Maven copied to target/aars (their classes onto the class
# path, their resources to aapt) and runs Debian's aapt over src/main/res: R for every package the
# code imports, and the resource package that Robolectric reads through test_config.properties.
set -euo pipefail
base="$1"
target="$base/target"
aar="$target/aar"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages="com.drabenex:com.drabenex.wordcrack:com.drabenex.gamescommon:com.drabenex.admob:com.drabenex.xmediator.mediation.prebid_mobile"
for f in "$target"/aars/*.aar; do
  name=$(basename "$f" .aar)
  dir="$aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$f" -d "$dir"
  fi
  # Test-only AARs (androidx.test) go to the test class path, the rest to the main one.
  case "$name" in
    *.monitor-*|*.espresso-*) classes="$target/test-classes" ;;
    *) classes="$target/classes" ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$classes" 2>/dev/null || true
  # androidx core's resources are support-compat's under its new name (aapt refuses both): its R
  # is still written, from support-compat's copy.
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ "$name" != androidx.core.core-* ]]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages="$packages:$pkg"
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  --extra-packages "$packages" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"
# aapt also writes Manifest.java for <permission> entries; the project keeps its own copies.
find "$target/generated-sources/r" -name Manifest.java -delete

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.drabenex.wordcrack.lite
PROPS
