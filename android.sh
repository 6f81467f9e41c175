#!/usr/bin/env bash
# The Android build steps that Maven has no served plugin for, run by maven-antrun-plugin (pom.xml):
# unpack the AARs onto target/classes, link every resource with Debian's aapt into R and
# target/resources.apk, compile the Kotlin sources (with the kotlinx.android.synthetic plugin),
# and point Robolectric at the manifest and resources.
# Arguments: the compile class path, the class path of the tools (kotlinc, its plugin, jarjar).
set -euo pipefail
cd "$(dirname "$0")"
compile_cp=$1 tools_cp=$2
t=$PWD/target aar=$PWD/target/aar gen=$PWD/target/generated-sources/r
rm -rf "$aar" "$gen" "$t/kotlin-classes" "$t/classes"
mkdir -p "$aar" "$gen" "$t/classes" "$t/test-classes/com/android/tools"
extra=com.syvotix.mobile.baseui:com.syvotix.mobile.mvplib
res=()
for f in "$t"/aars/*.aar; do
  d=$aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  if [[ $d == */refresh-* ]]; then
    # SmartRefreshLayout 2 still refers to the Support Library: move it to androidx first.
    java -cp "$tools_cp" org.pantsbuild.jarjar.Main process jarjar-rules.txt "$d/classes.jar" "$d/androidx.jar"
    mv "$d/androidx.jar" "$d/classes.jar"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"; done
  if [ -d "$d/res" ]; then
    # aapt1 reads neither <id name>, nor format= on android: attributes, nor @id/ before its @+id/.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    extra+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.apk" -J "$gen" --extra-packages "$extra"
javac -nowarn -source 8 -target 8 -d "$t/classes" $(find "$gen" -name '*.java')

plugin=$(tr ':' '\n' <<< "$tools_cp" | grep kotlin-android-extensions)
java -cp "$tools_cp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:warn \
  -jvm-target 1.8 -nowarn -cp "$compile_cp" -d "$t/kotlin-classes" -Xplugin="$plugin" \
  -P "plugin:org.jetbrains.kotlin.android:package=com.syvotix.early_education,plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
  $(find src/main/java stubs/gsyvideoplayer -name '*.kt' -o -name '*.java' ! -name 'R$drawable.java')
cp -r "$t/kotlin-classes/." "$t/classes/"

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.syvotix.early_education\n' \
  "$PWD/src/main/AndroidManifest.xml" "$t/resources.apk" > "$t/test-classes/com/android/tools/test_config.properties"
