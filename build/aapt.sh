#!/usr/bin/env bash
# Links the app's res/ with every AAR's res/ using Debian's aapt (aapt1):
#   - R.java for the app package and for every AAR package (--extra-packages)
#   - BUILD_DIR/resources.apk (binary manifest + resources.arsc + res/) for Robolectric
# usage: aapt.sh MODULE_DIR BUILD_DIR APP_PACKAGE FRAMEWORK_RES_APK
# BUILD_DIR/aars.txt: ':'-separated .aar paths in Maven resolution order
# (maven-dependency-plugin build-classpath -DincludeTypes=aar).
set -euo pipefail
base=$1; out=$2; pkg=$3; fw=$4
work=$out/aar                 # one folder per unpacked AAR (res/ + AndroidManifest.xml)
gen=$out/generated-sources/r
mkdir -p "$work"

unpack() {  # AAR_FILE -> prints its folder; unzips once per AAR version
  local aar=$1 d
  d=$work/$(basename "$aar" .aar)
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" 'AndroidManifest.xml' 'res/*' -d "$d" 2>/dev/null || true
    # aapt1 rejects a format= on a framework attr inside <declare-styleable>
    # (AAPT2 accepts it), e.g. constraintlayout 2.x:
    #   <attr format="float" name="android:alpha"/>  ->  <attr name="android:alpha"/>
    # and has no <id name="x"/> (lifecycle 2.3, savedstate 1.1): -> <item type="id" name="x"/>
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
        's/<attr((?:\s+\w+="[^"]*")*?)\s+format="[^"]*"((?:\s+\w+="[^"]*")*?\s+name="android:)/<attr$1$2/g; s/(<attr\s+name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<id\s+name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g' {} +
      # aapt1 wants an id declared before a layout refers to it (material 1.4): @id/ -> @+id/
      find "$d/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
    touch "$d/.unpacked"
  fi
  echo "$d"
}

IFS=: read -r -a aars < <(tr -d '\n' < "$out/aars.txt") || true

S=(-S "$base/src/main/res")          # app first: the first -S wins a conflict
extra=()
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  d=$(unpack "$aar")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$pkg" ] && extra+=("$p")
done
# packages whose R the app's code names but whose library is not on the class path
# (the app's own util module, the update module, the shadow layout of a data-binding class)
extra+=(com.zxm.myandroidutil updatelibrary com.lihang)
extra_csv=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)

rm -rf "$gen"; mkdir -p "$gen"
A=(); [ -d "$base/src/main/assets" ] && A=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  "${S[@]}" "${A[@]}" \
  -J "$gen" \
  --extra-packages "$extra_csv" \
  -F "$out/resources.apk"
# the app's sources hold their own Manifest.java (permission names)
rm -f "$gen/$(echo "$pkg" | tr . /)/Manifest.java"
echo "aapt: $(( ${#S[@]} / 2 )) res dirs, R for $pkg + ${#extra[@]} more packages -> $out/resources.apk"
