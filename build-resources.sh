#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes on the class path, and links their resources with the app's and
# stubs/res through Debian's aapt2 into target/app.ap_ and the R classes; the committed R files keep
# their ids (res/values/public.xml). Robolectric finds the result through test_config.properties.
set -euo pipefail
T=target
rm -rf $T/aar $T/flat $T/gen
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/flat $T/gen
packages=com.just.agentweb
overlays=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    # API 31 resources can't link against Debian's framework (API 29).
    unzip -qo "$aar" -d "$dir" -x 'res/*-v3[1-6]/*' >/dev/null
    out=$T/classes
    [[ $name == monitor-* ]] && out=$T/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*' >/dev/null
    done
    if [ -d "$dir/res" ]; then
        [ -f "$dir/res/values/values.xml" ] && sed -i 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/' "$dir/res/values/values.xml"
        aapt2 compile --dir "$dir/res" -o $T/flat/$name.zip
        overlays+=(-R $T/flat/$name.zip)
        packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
# The app's own resources come last, so they override the libraries'.
aapt2 compile --dir stubs/res -o $T/flat/stubs.zip
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link -o $T/app.ap_ -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml -A src/main/assets --auto-add-overlay --non-final-ids \
    --extra-packages $packages --java $T/gen "${overlays[@]}" -R $T/flat/stubs.zip -R $T/flat/app.zip
rm $T/gen/com/lanberel/sh2g73sd/R.java $T/gen/androidx/recyclerview/R.java
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.lanberel.sh2g73sd\n' \
    "$PWD/$T/app.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
