#!/usr/bin/env bash
# Debian's aapt over the app's manifest and res plus every AAR's res:
#   <target>/generated-sources/r/**/R.java   constant ids, one R per package (-m, --extra-packages)
#   <target>/resources.apk                   the resources Robolectric loads
#   <target>/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail
base="$1"; target="$2"; framework="$3"; extra="$4"
manifest="$base/src/main/AndroidManifest.xml"
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
# aapt v1 knows no navigation resource type: the graphs go in as xml resources of a copy of res/,
# and R.navigation is added below with the same ids
res="$base/src/main/res"
if [ -d "$res/navigation" ]; then
  res="$target/res-app"; rm -rf "$res"; cp -r "$base/src/main/res" "$res"
  mkdir -p "$res/xml"; mv "$res/navigation"/*.xml "$res/xml/"; rm -rf "$res/navigation"
  { grep -rl '@navigation/' "$res" || true; } | xargs -r perl -pi -e 's#\@navigation/#\@xml/#g'
fi
args=(-S "$res")
pkgs="$extra"
for d in "$target"/aars/*; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" "${args[@]}" "${assets[@]}" \
  --extra-packages "$pkgs" -J "$gen" -F "$target/resources.apk"
# core reads R.styleable.ColorStateListItem_android_lStar: alias it to the local lStar attribute
for r in $(grep -rl 'int ColorStateListItem_lStar' "$gen"); do
  perl -pi -e 's#(public static final int ColorStateListItem_lStar\s*=\s*(\d+);)#$1\n        public static final int ColorStateListItem_android_lStar = $2;#' "$r"
done
if [ -d "$base/src/main/res/navigation" ]; then
  nav="        public static final class navigation {"
  for f in "$base/src/main/res/navigation"/*.xml; do
    n=$(basename "$f" .xml)
    v=$(sed -n '/public static final class xml {/,/}/p' "$gen/ru/gs/sscclient/R.java" | sed -n "s/.* $n=\(0x[0-9a-f]*\);.*/\1/p")
    nav="$nav public static final int $n=$v;"
  done
  nav="$nav }"
  for r in $(find "$gen" -name R.java); do
    NAV="$nav" perl -0pi -e 's#\}\s*$#$ENV{NAV}\n}\n#' "$r"
  done
fi
cfg="$target/generated-test-resources/robolectric/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.apk
android_custom_package=ru.gs.sscclient
PROPS
