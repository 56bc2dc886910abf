#!/bin/bash
# Run by Maven (generate-sources): puts the classes of each AAR that target/aar holds on the
# class path, makes R with Debian's aapt from the app's and the AARs' resources, and tells
# Robolectric where the resources and the manifest are.
set -e
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
RES=() PKGS=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d $T/aar-x/$name
    dest=$T/classes
    case $name in androidx.test.*) dest=$T/test-classes ;; esac
    [ -f $T/aar-x/$name/classes.jar ] && unzip -qo $T/aar-x/$name/classes.jar -d $dest
    if [ -d $T/aar-x/$name/res ] && [ $dest = $T/classes ]; then
        RES+=(-S $T/aar-x/$name/res)
        PKGS+=($(grep -o 'package="[^"]*"' $T/aar-x/$name/AndroidManifest.xml | cut -d'"' -f2))
    fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay ${EXTRA:+--extra-packages $EXTRA} \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zalnoria.phone
EOF
