#!/usr/bin/env bash
# Run by Maven at generate-sources (pom.xml, antrun). Maven puts no AAR on a class path, so this
# unpacks each androidx AAR that the dependency plugin copied into <target>/aar/<scope>/: its
# classes go into target/classes (test scope: target/test-classes), its res goes to aapt. Debian's
# aapt then writes R for com.my.adpoymer and each AAR package, and the resource apk Robolectric loads.
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
res_args=()
packages=()
for scope_dir in "$target"/aar/*/; do
  scope=$(basename "$scope_dir")
  out="$target/classes"
  [ "$scope" = test ] && out="$target/test-classes"
  mkdir -p "$out"
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar-unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      # aapt v1 rejects aapt2's <id name="x"/> shorthand.
      if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -exec \
          sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      fi
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$out" -x 'META-INF/*'; fi
    done
    if [ "$scope" != test ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
mkdir -p "$target/generated-sources/aapt" "$target/android"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I "$framework" -J "$target/generated-sources/aapt" \
  --custom-package com.my.adpoymer --extra-packages "$extra" \
  -F "$target/android/resources.apk" --output-text-symbols "$target/android"
