#!/usr/bin/env bash
# Unpacks each AAR of folder $1 into a folder beside it and its classes into folder $2 (Maven cannot put an AAR on
# the class path); aapt 1 does not know <id name="x"/>, so AAR values get <item type="id" name="x"/> instead.
set -euo pipefail
mkdir -p "$2"
for aar in "$1"/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
  [ -d "$dir/res" ] && find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
done
exit 0
