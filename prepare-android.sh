# Unpacks the AARs that Maven copied into target/aar*, puts their classes on the
# class paths and has aapt make R and the resources that Robolectric loads.
set -e
cd target
mkdir -p classes test-classes/com/android/tools generated-sources/r
for a in aar*/*.aar; do mkdir -p "${a%.aar}"; (cd "${a%.aar}" && jar xf "../$(basename "$a")"); done
(cd classes && for j in ../aar/*/classes.jar; do jar xf "$j"; done)
(cd test-classes && for j in ../aar-test/*/classes.jar; do jar xf "$j"; done)
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res \
    -S aar/appcompat-v7/res -S aar/constraint-layout/res \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:android.support.constraint \
    -J generated-sources/r -F resources.ap_
printf 'android_resource_apk=target/resources.ap_\nandroid_merged_manifest=src/main/AndroidManifest.xml\n' \
    > test-classes/com/android/tools/test_config.properties
