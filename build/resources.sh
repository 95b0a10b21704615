#!/usr/bin/env bash
# Puts the AARs to use: it unpacks each, their classes go into target/classes (Maven puts no AAR on a
# class path), and Debian's aapt makes R for the app, its shared library and each AAR package
# from src/main/res and the AARs' res, with the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=()
pkgs=(com.zalvabex.common.utils)
for a in $t/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || unzip -qqo "$a" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$d" || true
  # the test runner's own AARs (androidx.test) go beside the tests, the app's beside its classes
  case $(basename "$d") in monitor-*|espresso-*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  [ -f "$d/classes.jar" ] && { unzip -qqo "$d/classes.jar" -d $out -x 'META-INF/*' 2>/dev/null || true; }
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
root=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$root/$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.project.zalvabex
PROPS
