#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied, puts their classes on the class paths, and lets Debian's aapt
# build the R classes and the resource apk from the app's res and every AAR's res.
# Repeatable: every step overwrites what an earlier run left.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar-unpacked
ids=$target/aar-ids/values
mkdir -p "$unpacked" "$ids" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # $1 = folder of copied AARs, $2 = class folder
  [ -d "$1" ] || return 0
  for aar in "$1"/*/*.aar; do
    name=$(basename "$aar" .aar)
    # test-only AARs: those the runtime scope does not bring too
    [ "$1" != "$target/aars" ] && [ -d "$target/aars/$name-aar" ] && continue
    dir=$unpacked/$name
    rm -rf "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d "$2"
    done
    echo "$dir" >> "$target/aar-dirs.$(basename "$2")"
  done
}
rm -f "$target"/aar-dirs.*
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

# aapt1 quirks in library res: <id name="x"/> must be <item type="id" .../>, and android: attrs
# inside declare-styleable may not carry a format.
res_args=()
packages=()
while read -r dir; do
  if [ -d "$dir/res" ]; then
    { grep -rlE '<id name=|format="[^"]*" name="android:|name="android:[^"]*" format=' "$dir/res" 2>/dev/null || true; } | while read -r f; do
      sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#(name="android:[^"]*") format="[^"]*"#\1#g; s#format="[^"]*" (name="android:)#\1#g' "$f"
    done
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done < "$target/aar-dirs.classes"

# Some library layouts use an @id before its @+id: declare every id of every library's R.txt.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  cat "$unpacked"/*/R.txt 2>/dev/null | awk '$1 == "int" && $2 == "id" {print $3}' | sort -u |
    sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$ids/ids.xml"

extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" -S "$target/aar-ids" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
