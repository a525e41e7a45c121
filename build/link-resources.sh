#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and links the app's
# resources with theirs through Debian's aapt (v1), which writes the libraries' R classes and the
# resource apk that Robolectric reads.
# Usage: link-resources.sh <aar dir> <framework-res.apk> <target dir>
set -euo pipefail
aars=$1 framework=$2 target=$3
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"
rm -rf "$aars/x" "$aars/res"
mkdir -p "$aars/x" "$aars/res"
packages=() resdirs=()
for scope in main test; do
  out=$target/classes; [ $scope = test ] && out=$target/test-classes
  for aar in "$aars/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$aars/x/$name
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    [ $scope = test ] && continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt v1 reads none of these aapt2 forms: mend them on a copy
      cp -r "$dir/res" "$aars/res/$name"
      find "$aars/res/$name" -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's/"@id\//"@+id\//g' {} +
      resdirs+=(-S "$aars/res/$name")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(printf '%s\n' "${packages[@]}" | grep -vx androidx.appcompat | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${resdirs[@]}" \
  --custom-package androidx.appcompat --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" -F "$target/resources.ap_"
