#!/usr/bin/env bash
# Build step run by Maven (generate-sources): the filtered source tree, the AARs' classes, and aapt.
# Usage: prepare.sh TARGET_DIR FRAMEWORK_RES_APK [EXTRA_EXCLUDED_LIST]
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$1
framework=$2
extra=${3:-}

# 1. src/main/java less the files listed in build/excluded.txt ("path # reason", one a line)
rm -rf "$target/sources"
mkdir -p "$target/sources"
(cd "$root/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$target/all-sources.txt"
cat "$root/build/excluded.txt" ${extra:+"$extra"} | sed -e 's/[[:space:]]*#.*$//' -e '/^[[:space:]]*$/d' | sort -u > "$target/excluded-paths.txt"
comm -23 "$target/all-sources.txt" "$target/excluded-paths.txt" > "$target/included-sources.txt"
(cd "$root/src/main/java" && tar -cf - -T "$target/included-sources.txt") | tar -xf - -C "$target/sources"
# the stand-ins for outside libraries and devices that the app's code calls (stubs/app/src, see README)
[ -d "$root/stubs/app/src" ] && cp -r "$root/stubs/app/src/." "$target/sources/"

# 2. unpack each AAR that Maven copied, then put its classes.jar (into a fresh target/classes) classes.jar (and its libs/) onto the class path: main ones into classes, test ones beside
for kind in aar test-aar; do
  for f in "$target/$kind-files"/*.aar; do
    [ -f "$f" ] || continue
    d="$target/${kind}s/$(basename "$f" .aar)"
    [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$f")
    # aapt v1 reads neither a forward @id in a layout, <id name=".."/> nor a format on a framework attribute: write them its way
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
  done
done
unpack() {  # dir-of-aars dest
  mkdir -p "$2"
  for jar in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -f "$jar" ] || continue
    stamp="$2/.$(echo "$jar" | md5sum | cut -c1-12)"
    [ "$stamp" -nt "$jar" ] && continue
    (cd "$2" && unzip -qo "$jar") && touch "$stamp"
  done
}
unpack "$target/aars" "$target/aar-classes"
rm -rf "$target/classes" "$target/kotlin-classes" "$target/maven-status"
cp -r "$target/aar-classes" "$target/classes"
unpack "$target/test-aars" "$target/test-aar-classes"

# 3. aapt: R.java for the app, com.galsavik.jss and every library package (not androidx.cardview,
#    whose R.java is in the tree with fixed ids), and the resource package that Robolectric loads
res_args=(-S "$root/src/main/res")
pkgs=com.galsavik.jss
for aar in "$target"/aars/*/; do
  [ -f "$aar/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res_args+=(-S "$aar/res")
  [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && pkgs="$pkgs:$pkg"
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$pkgs"

# 4. Robolectric's binary-resources configuration
mkdir -p "$target/test-aar-classes/com/android/tools"
cat > "$target/test-aar-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.galsavik.surveillance
PROPS
