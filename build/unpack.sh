#!/bin/sh
# Unpacks the AARs and the apklib that maven-dependency-plugin copied to target/libs, puts their
# classes on the class path (target/classes) and makes R with Debian's aapt from the app's and the
# libraries' resources.
set -e
T=${1:-target}
mkdir -p $T/unpacked $T/classes $T/generated-sources/r
res="-S src/main/res"
pkgs=""
for f in $T/libs/*.aar $T/libs/*.apklib; do
    [ -f "$f" ] || continue
    name=$(basename "$f"); d=$T/unpacked/${name%.*}
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -qo "$f" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
        done
    fi
    if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then res="$res -S $d/res"; fi
    if [ -f "$d/AndroidManifest.xml" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        if [ -n "$p" ]; then pkgs="$pkgs:$p"; fi
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "${pkgs#:}"
