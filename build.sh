#!/bin/bash
set -e
npm i --no-save @capacitor/android@4.8.2
C=node_modules/@capacitor/android/capacitor/src/main
mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt
CP=$(<target/cp.txt)
P=com.getcapacitor.android
S="-S $C/res"
for a in $(tr : '\n' <<< "$CP" | grep aar$); do
  d=target/$(basename $a)
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d target/classes
  P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
  [ -d $d/res ] && S="$S -S $d/res"
done
sed -i 's/<id name=/<item type="id" name=/' target/*/res/values/values.xml
A=$(tr : '\n' <<< "$CP" | grep android-all)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $S -A src/main/assets -A $C/assets -I $A --extra-packages $P -J target -F target/app.ap_
javac -d target/classes -cp target/classes:$CP $(find $C/java target -name '*.java')
mvn test
