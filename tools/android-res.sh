#!/usr/bin/env bash
# Turns the AARs that Maven copied into target/aar-files/{main,test} into something javac,
# Robolectric and aapt can use, then runs aapt on the app's and the AARs' resources:
#   - unzips each AAR to target/aars/<group>.<artifact>-<version>/
#   - unzips its classes.jar (and libs/*.jar) into target/classes (main) or target/test-classes (test-only AARs)
#   - aapt package: app res first, then every AAR's res/ as overlays; R.java for the app (R_PACKAGE) and,
#     via --extra-packages, for every AAR's manifest package, all with the same ids;
#     resources apk (resources.arsc + binary manifest + res + assets) at target/app-resources.ap_
#   - writes target/test-classes/com/android/tools/test_config.properties for Robolectric
#
# usage: android-res.sh BASEDIR BUILD_DIR R_PACKAGE
set -euo pipefail

base=$1
out=$2
rpkg=$3
framework_res=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$framework_res" ] || { echo "missing $framework_res: apt-get install android-framework-res" >&2; exit 1; }

aars=$out/aars
gen=$out/generated-sources/r
apk=$out/app-resources.ap_
rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$out/classes" "$out/test-classes/com/android/tools"

res_args=()
packages=()
# main AARs: classes.jar (+ libs/*.jar) into target/classes, res/ to aapt
for f in "$out"/aar-files/main/*.aar; do
  [ -e "$f" ] || continue
  d=$aars/$(basename "$f" .aar)
  mkdir -p "$d" && unzip -qq -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$out/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt (v1) knows <item type="id" name="x"/>, not aapt2's short form <id name="x"/>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/<\/id>/<\/item>/g' {} +
    res_args+=(-S "$d/res")
  fi
  # the AAR's R package = package attribute of its manifest
  pkg=$(grep -o -E '(^|[[:space:]])package="[^"]*"' "$d/AndroidManifest.xml" | head -n1 | sed 's/.*package="\([^"]*\)"/\1/' || true)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done
# test-only AARs (e.g. androidx.test:monitor from Robolectric): classes into target/test-classes
for f in "$out"/aar-files/test/*.aar; do
  [ -e "$f" ] || continue
  d=$aars/test/$(basename "$f" .aar)
  mkdir -p "$d" && unzip -qq -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$out/test-classes"; fi
  done
done

extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${packages[@]}" | grep -vxF "$rpkg" | sort -u | paste -sd: -)")
fi
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi

aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  -I "$framework_res" \
  -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  "${extra[@]}" \
  --custom-package "$rpkg" \
  -J "$gen" \
  -F "$apk"

# Robolectric (binary resources) finds the app's resources through this file on the test class path
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$rpkg
PROPS
