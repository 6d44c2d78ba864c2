#!/bin/sh
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aar/{main,test}, puts their classes.jar on the class path
# (main ones in target/classes, test ones in target/test-classes) and runs Debian's aapt over the
# app's resources and the AARs' ones: R sources for the app, com.calvorio.libquicksdk and every
# AAR's package, and the resource APK that Robolectric loads.
set -e
base=$1
target=$2
fwres=/usr/share/android-framework-res/framework-res.apk

for kind in main test; do
    classes=$target/classes
    [ $kind = test ] && classes=$target/test-classes
    mkdir -p "$classes"
    for aar in "$target"/aar/$kind/*.aar; do
        [ -f "$aar" ] || continue
        dir=${aar%.aar}
        rm -rf "$dir"
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar")
    done
done

res="-S $base/src/main/res"
packages=com.calvorio.libquicksdk
for dir in "$target"/aar/main/*/; do
    [ -d "$dir/res" ] && res="$res -S ${dir}res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" $res -I "$fwres" \
    -F "$target/resources.ap_" -J "$target/generated-sources/r" --extra-packages "$packages"
