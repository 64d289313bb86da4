#!/usr/bin/env bash
# Run by the pom in the initialize phase. Unpacks the aars that the pom copied to target/aar, puts
# their classes in target/classes, where javac and the tests find them, and has Debian's aapt make
# R and the resource apk that Robolectric reads through test_config.properties.
set -e
cd target
mkdir -p classes test-classes/com/android/tools generated-sources/r
res=()
for a in aar/*.aar; do
    mkdir -p "$a.d"
    (cd "$a.d" && jar xf "../$(basename "$a")")
    (cd classes && jar xf "../$a.d/classes.jar")
    if [ -d "$a.d/res" ]; then res+=(-S "$a.d/res"); fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.transition
cat > test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml
android_custom_package=pelvoro.broilerprofitabilitycalculator
END
