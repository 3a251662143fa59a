#!/bin/bash
set -e
cap=node_modules/@capacitor/android/capacitor/src/main lib=target/lib
npm install
java -jar /usr/share/java/ivy.jar -ivy ivy.xml -retrieve "$lib/[organisation]-[artifact]-[revision].[ext]"
for aar in $lib/*.aar; do unzip -qo "$aar" -d "${aar%.aar}"; done
sed -i 's/<id name=/<item type="id" name=/g' $lib/*/res/values/values.xml
cp=$(ls $lib/*.jar $lib/*/classes.jar | paste -sd:)
mkdir -p target/gen target/classes/com/android/tools
aapt package -m -f --auto-add-overlay -M src/main/AndroidManifest.xml -S $cap/res $(printf -- '-S %s ' $lib/*/res) \
  -I $lib/org.robolectric-android-all-*.jar -A src/main/assets -A $cap/assets -F target/app.apk -J target/gen \
  --custom-package com.getcapacitor.android \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $lib/*/AndroidManifest.xml | paste -sd:)
javac -d target/classes -cp "$cp" $(find src $cap/java target/gen -name '*.java')
echo "android_resource_apk=$PWD/target/app.apk" > target/classes/com/android/tools/test_config.properties
java -cp "target/classes:$cp" org.junit.runner.JUnitCore com.alneren.app.MainActivityTest
