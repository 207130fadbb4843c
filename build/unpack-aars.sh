#!/usr/bin/env bash
# Unpacks every AAR that maven-dependency-plugin copied to <target>/aar-files:
#   <target>/aars/<artifact>/       the AAR itself (res/, AndroidManifest.xml, ...) for aapt
#   <target>/classes/               classes.jar and libs/*.jar exploded, so kotlinc, javac and surefire see them
# Maven puts no AAR on a class path; this is how their classes get there.
set -euo pipefail
target="$1"
files="$target/aar-files"; aars="$target/aars"; classes="$target/classes"
stamp="$classes/.aars-unpacked"
sum=$(ls "$files" | md5sum)
[ -f "$stamp" ] && [ -d "$aars" ] && [ "$(cat "$stamp")" = "$sum" ] && exit 0
rm -rf "$aars"; mkdir -p "$aars" "$classes"
for f in "$files"/*.aar; do
  name=$(basename "$f" .aar)
  d="$aars/$name"; mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$classes"; fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$classes"; done
done
# aapt v1 does not know android:lStar (API 31): drop it from core's ColorStateListItem (it keeps its own lStar);
# build/aapt.sh then adds the R alias core's code reads.
for v in "$aars"/core-1.*/res/values/values.xml; do
  [ -f "$v" ] && perl -0pi -e 's#\s*<attr name="android:lStar"/>##g' "$v"
done
# aapt v1: constraintlayout 2 re-declares framework attrs with a format ("already been defined"): drop the format
for v in "$aars"/constraintlayout-2.*/res/values/values.xml; do
  [ -f "$v" ] && perl -pi -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="$1"/>#g' "$v"
done
# aapt v1: material's layouts refer to ids (@id/x) before they are declared: declare them where used
for l in "$aars"/*/res/layout*/*.xml; do
  [ -f "$l" ] && perl -pi -e 's#"\@id/#"\@+id/#g' "$l"
done
echo "$sum" > "$stamp"
