# Run by Maven: unpacks the AARs' classes, compiles their and the app's resources and R classes.
set -e
t=target; rm -rf $t/aar $t/gen; mkdir -p $t/aar $t/classes $t/gen
res=(-S src/main/res); pkgs=
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename $a .aar); unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
  pkgs=$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  [ ! -d $d/res ] || res+=(-S $d/res)
done
sed -i 's/<id \(name="[^"]*"\) *\/>/<item type="id" \1\/>/' $t/aar/*/res/values/values.xml
# unused qmui layouts that need constraintlayout
rm $t/aar/qmui-*/res/layout/qmui_{empty_view,common_list_item}.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.apk -J $t/gen --extra-packages ${pkgs#:}
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
