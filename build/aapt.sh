#!/usr/bin/env bash
# Unpacks the AARs, then Debian's aapt makes R (the app's, each AAR package's and com.qualatro.ads') and the resource
# APK that Robolectric reads. $1 is the framework-res.apk to build against.
set -euo pipefail
bash build/unpack.sh target/aars target/classes
res=() packages=com.qualatro.ads
for dir in target/aars/*/; do
  [ -d "$dir/res" ] || continue
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # The old support library is there for Glide's classes only; its resources are not needed.
  [[ $package == android.support.* ]] && continue
  res+=(-S "$dir/res")
  packages+=:$package
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$1" -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$packages"
