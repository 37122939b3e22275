#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here: unpack the AARs that copy-dependencies
# put in target/aars, put their classes on the class paths, run Debian's aapt (v1) over the app's
# resources and the AARs' resources to generate R, and write Robolectric's test config.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-unpacked"
rm -rf "$t/res-staged"; mkdir -p "$t/res-staged"

packages=()
res_args=()
unpack() { # $1 = aar, $2 = classes destination
  local name dir
  name=$(basename "$1" .aar)
  dir="$t/aar-unpacked/$name"
  if [ ! -d "$dir" ] || [ "$1" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
  fi
  # Libraries still built against the old support library get their references moved to AndroidX.
  if [ -f "$dir/classes.jar" ] && [ "$(unzip -p "$dir/classes.jar" | grep -acE 'android/support/(annotation|design|v7)/|android/support/v4/(view|widget|content)/')" != 0 ]; then
    if [ ! -f "$dir/classes-androidx.jar" ]; then
      java -cp "$(ls "$t"/build-tools/*.jar | tr '\n' ':')" "$base/build/Jetify.java" "$dir/classes.jar" "$dir/classes-androidx.jar"
    fi
    unzip -q -o "$dir/classes-androidx.jar" -d "$2"
  elif [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$2"
  fi
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    local staged="$t/res-staged/$name"
    cp -r "$dir/res" "$staged"
    # aapt2-only syntax that aapt v1 rejects.
    find "$staged" -name '*.xml' -path '*/values*' -exec perl -0pi -e \
      's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
       s#(<declare-styleable\b.*?</declare-styleable>)#my $s=$1; $s=~s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; $s=~s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g; $s#gse' {} +
    find "$staged" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
    res_args+=(-S "$staged")
    local pkg
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
}
for aar in "$t"/aars/main/*.aar; do [ -f "$aar" ] && unpack "$aar" "$t/classes"; done
# The test folder holds every AAR again; only the test-only ones are unpacked from it.
for aar in "$t"/aars/test/*.aar; do
  [ -f "$aar" ] && [ ! -f "$t/aars/main/$(basename "$aar")" ] && unpack "$aar" "$t/test-classes"
done

# The app's resources: aapt v1 has no res/navigation, so graphs become xml resources.
app="$t/res-staged/app"
cp -r "$base/src/main/res" "$app"
if [ -d "$app/navigation" ]; then
  mkdir -p "$app/xml"; mv "$app"/navigation/*.xml "$app/xml/"; rmdir "$app/navigation"
fi
find "$app" -name '*.xml' -exec perl -pi -e 's#\@navigation/#\@xml/#g' {} +

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$app" "${res_args[@]}" -I "$framework" \
  -J "$t/generated-sources/r" --custom-package com.tool.jizhang --extra-packages "$extra" \
  -F "$t/resources.ap_"

# R.navigation: the graphs' ids, equal to their R.xml ids.
r="$t/generated-sources/r/com/tool/jizhang/R.java"
if [ -d "$base/src/main/res/navigation" ]; then
  {
    echo "  public static final class navigation {"
    for f in "$base"/src/main/res/navigation/*.xml; do
      n=$(basename "$f" .xml)
      echo "    public static final int $n = com.tool.jizhang.R.xml.$n;"
    done
    echo "  }"
    echo "}"
  } > "$t/r-navigation.txt"
  perl -0pi -e 's/\}\s*\z//' "$r"
  cat "$t/r-navigation.txt" >> "$r"
fi

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.tool.jizhang
PROPS
