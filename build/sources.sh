#!/usr/bin/env bash
# Copies the app's sources (src/main/java) into the build's source folder, leaving out
# the paths listed in excluded-sources.txt (one path a line, relative to src/main/java
# or to the repository root; blank lines and lines starting with # are ignored).
# usage: sources.sh REPO_ROOT DEST [LIST]   (LIST defaults to REPO_ROOT/excluded-sources.txt;
# `mvn -Dexcluded.list=/dev/null compile` compiles every file, to see all errors at once)
set -euo pipefail
root=$1; dest=$2; exl=${3:-$root/excluded-sources.txt}
rm -rf "$dest"; mkdir -p "$dest"
list=$(mktemp); trap 'rm -f "$list"' EXIT
if [ -f "$exl" ]; then
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e 's|^src/main/java/||' "$exl" | grep -v '^$' | sort -u > "$list" || true
fi
cd "$root/src/main/java"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort | comm -23 - "$list" \
  | tar -cf - -T - | tar -xf - -C "$dest"
echo "sources: $(find "$dest" -type f | wc -l) files, $(wc -l < "$list") excluded"
