#!/bin/bash
# Unpacks the support library's AARs (their classes into target/classes; androidx.test's, which
# Robolectric brings, into target/test-classes), makes R for the app and for each library with
# Debian's aapt, and writes the resource APK and the config Robolectric reads.
set -e
T=target
rm -rf $T/aar $T/generated-sources/r && mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=() PKGS=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  case "$(basename "$a")" in
    androidx.test.*) unzip -qo "$d/classes.jar" -d $T/test-classes -x 'META-INF/*'; continue ;;
  esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/res.ap_ --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
P=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_resource_apk=$P/$T/res.ap_
android_merged_assets=$P/src/main/assets
android_custom_package=ixnotor.spravochnik
PROPS
