#!/usr/bin/env bash
# Makes the AARs that maven-dependency-plugin copied usable by javac and Robolectric (no Android SDK):
#   1. unzips each AAR of target/aars/main into target/aar/<name>/ and its classes.jar (+ libs/*.jar)
#      into target/classes; test-only AARs (target/aars/test, e.g. androidx.test:monitor) go to
#      target/test-classes
#   2. runs aapt (v1, Debian package) over src/main/res + every main AAR's res/: R.java for the app
#      package, its modules' packages and every library package that has an R.txt, and target/resources.ap_ (resources.arsc,
#      compiled XML, binary manifest, src/main/assets)
#   3. writes target/test-classes/com/android/tools/test_config.properties so that Robolectric loads
#      that apk (Robolectric 4.18.1 reads android_resource_apk, android_merged_manifest,
#      android_custom_package from it)
# Usage: android-res.sh <project basedir> <build directory>   (exec-maven-plugin, phase generate-sources)
set -euo pipefail
base=$(cd "$1" && pwd)
build=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip; do
  command -v "$tool" >/dev/null ||
    { echo "android-res.sh: no '$tool': apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "android-res.sh: no $framework: apt-get install -y android-framework-res" >&2; exit 1; }

aars=$build/aars; work=$build/aar; gen=$build/generated-sources/r
rm -rf "$work" "$gen"; mkdir -p "$work" "$gen" "$build/classes" "$build/test-classes"

unpack_classes() { # <unzipped aar dir> <class output dir>
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF" "$2/module-info.class"
}

res_args=(); packages=()
for aar in "$aars"/main/*.aar; do
  dir=$work/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  unpack_classes "$dir" "$build/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt2 accepts two spellings that aapt v1 rejects; rewrite them to aapt v1's (same meaning):
    #   <id name="x"/>                                   -> <item type="id" name="x"/>
    #   <attr format=".." name="android:x"/> (styleable) -> <attr name="android:x"/>
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"[[:space:]]*/>#<attr name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
  fi
  # an AAR with a non-empty R.txt has classes that read <its package>.R: aapt must write that R too
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done
for aar in "$aars"/test/*.aar; do
  [ -f "$aar" ] || continue
  dir=$work/test/$(basename "$aar" .aar); mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  unpack_classes "$dir" "$build/test-classes"
done

# the app's own modules import R from their packages; all are made from the one src/main/res
packages+=(sdk.core.ui.res sdk.core.resource.ui com.adsdk.res.ui ad.vigame app.open.lib app.cleaner.cleanup.home)
extra=$(IFS=:; echo "${packages[*]}")
# the first -S wins: the app's res, then the libraries' res as overlays
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  -J "$gen" --extra-packages "$extra" \
  -F "$build/resources.ap_"

mkdir -p "$build/test-classes/com/android/tools"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$build/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
echo "android-res.sh: $(ls "$aars"/main/*.aar | wc -l) AARs (+$(ls "$aars"/test/*.aar 2>/dev/null | wc -l) test), R for ${#packages[@]} library packages -> $build/resources.ap_"
# copy-dependencies never deletes: drop the copies so a changed version can't leave a stale AAR behind
rm -rf "$aars"
