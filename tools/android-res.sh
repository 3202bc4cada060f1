#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs
# to target/aar/main (compile+runtime scope) and target/aar/test (test-only, e.g. androidx.test:monitor).
#  1. unzips each AAR; its classes.jar (and libs/*.jar) go into target/classes (main AARs)
#     or target/test-classes (test AARs), so that kotlinc, javac and surefire see them
#  2. runs Debian's aapt (1) over src/main/res + every AAR's res/:
#     R.java for the app package and every AAR package (--extra-packages), and target/resources.ap_
#  3. writes com/android/tools/test_config.properties (Robolectric's binary resources)
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd)
T="$BASE/target"
FW="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
MANIFEST="$BASE/src/main/AndroidManifest.xml"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)

unz() { # unz <zip> <dest-dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# 0. the app's sources: src/main/java less the files that tools/out-of-build.txt names -> target/app-src
rm -rf "$T/app-src"; mkdir -p "$T"; cp -r "$BASE/src/main/java" "$T/app-src"
if [ -f "$BASE/tools/out-of-build.txt" ]; then
  sed -e 's/#.*//' -e '/^[[:space:]]*$/d' "$BASE/tools/out-of-build.txt" | while read -r f; do rm -f "$T/app-src/$f"; done
fi

# 1. AARs -> exploded dirs; classes onto the class path
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
for scope in main test; do
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for aar in "$T/aar/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    dir="${aar%.aar}"
    rm -rf "$dir"; unz "$aar" "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && unz "$j" "$dest"
    done
  done
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

# 2. aapt: app res first (wins over library res), then each AAR's res
S_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for aar in "$T"/aar/main/*.aar; do
  [ -f "$aar" ] || continue
  dir="${aar%.aar}"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # AARs are built for aapt2; make their values digestible for aapt 1:
    #  <id name="x"/>                         -> <item type="id" name="x"/>
    #  <attr format="f" name="android:x"/>    -> <attr name="android:x"/>  (no re-definition of framework attrs)
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    #  aapt 1 rejects forward @id/x references to ids that a later layout line creates with @+id/x:
    #  declare every @+id of the AAR in a values file
    ids=$(comm -23 \
      <(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$dir/res" | sed 's#@+id/##' | sort -u) \
      <(cat "$dir"/res/values*/*.xml 2>/dev/null | grep -oE 'type="id" name="[^"]+"' | sed -E 's/.*name="([^"]+)"/\1/' | sort -u))
    if [ -n "$ids" ]; then
      mkdir -p "$dir/res/values"
      { echo '<?xml version="1.0" encoding="utf-8"?><resources>'
        printf '<item type="id" name="%s"/>\n' $ids
        echo '</resources>'; } > "$dir/res/values/aapt1-ids.xml"
    fi
    S_ARGS+=(-S "$dir/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FW" \
  "${S_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

# aapt writes a full copy of the app's R (~2 MB of source) for every library package: ~75 MB of R.java
# that kotlinc and javac would parse. Replace the library copies by stubs whose nested classes extend the
# app's (static field access through a subclass resolves to the superclass field, in javac and the JVM).
APP_R="$T/generated-sources/r/${APP_PKG//.//}/R.java"
sed -i 's/public static final class /public static class /' "$APP_R"
KINDS=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
for p in "${PKGS[@]}"; do
  [ "$p" = "$APP_PKG" ] && continue
  { echo "package $p;"; echo "public final class R {"
    for k in $KINDS; do echo "  public static final class $k extends $APP_PKG.R.$k {}"; done
    echo "}"; } > "$T/generated-sources/r/${p//.//}/R.java"
done

# 3. Robolectric reads /com/android/tools/test_config.properties from the test class path
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
