#!/bin/bash
# unpack-aars.sh AAR_DIR CLASSES_OUT EXPLODED_DIR
# Puts each AAR's classes on the class path and keeps its res/, manifest and R.txt for the resource step.
set -e
src="$1"; out="$2"; x="$3"
mkdir -p "$out" "$x"
for aar in "$src"/*.aar; do
  [ -e "$aar" ] || continue
  d="$x/$(basename "$aar" .aar)"
  [ "$d/.done" -nt "$aar" ] && [ -e "$out/.aars-unpacked" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -qq -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue   # kotlinc needs META-INF/*.kotlin_module, so only signatures are dropped
    unzip -qq -o "$j" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' \
      'META-INF/versions/*' 'module-info.class' -d "$out"
  done
  touch "$d/.done"
done
touch "$out/.aars-unpacked"
