#!/bin/sh
# Build step run by Maven (generate-sources): puts the AARs' classes on the class paths, then makes R
# and the resource package that Robolectric loads, with Debian's aapt.
# Usage: tools/resources.sh <target dir> <framework-res.apk>
set -e
target=$1
framework=$2
base=$(pwd)
own_packages=com.renbenix.edit.sdk:renbenix.us.feedbacklib:us.renbenix.cc.ui:us.renbenix.cam:com.renbenix.ui.widget

unpack() { # aar, destination for classes, folder for its resources
  rm -rf "$3"; mkdir -p "$3" "$2"
  (cd "$3" && jar xf "$1")
  for j in "$3/classes.jar" "$3"/libs/*.jar; do
    [ -f "$j" ] && (cd "$2" && jar xf "$j" && rm -rf META-INF)
  done
  return 0
}

rm -rf "$target/aar-x"; mkdir -p "$target/aar-x"
res_args=""; packages=$own_packages
for a in "$target"/aar/*.aar; do
  n=$(basename "$a" .aar)
  unpack "$a" "$target/classes" "$target/aar-x/$n"
  if [ -d "$target/aar-x/$n/res" ] && [ -n "$(ls "$target/aar-x/$n/res")" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar-x/$n/AndroidManifest.xml" | head -1)
    res_args="$res_args -S $target/aar-x/$n/res"
    packages="$packages:$p"
  fi
done
for a in "$target"/aar-all/*.aar; do
  n=$(basename "$a" .aar)
  [ -f "$target/aar/$n.aar" ] || unpack "$a" "$target/test-classes" "$target/aar-x/$n"
done

gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res $res_args \
  -I "$framework" --extra-packages "$packages" $assets -F "$target/resources.ap_"

# The R classes of recyclerview and cardview share their path with the decompiled copies in src/main/java,
# which pom.xml keeps out of the build; only the AARs' own classes use them, so they are compiled here.
for r in android/support/v7/recyclerview/R.java android/support/v7/cardview/R.java; do
  [ -f "$gen/$r" ] && javac -nowarn -encoding UTF-8 --release 8 -d "$target/classes" "$gen/$r"
done

cfg=$target/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=us.renbenix.cc
PROPS
