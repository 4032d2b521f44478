#!/usr/bin/env bash
# Links the sources that the build compiles into BUILD_DIR/src-main: every file under src/main/java and
# stubs/, less the paths that build-excludes.txt names (one path a line, a file or a folder, relative
# to src/main/java or stubs/; # starts a comment).
# While work goes on, BUILD_INCLUDE (paths, space-separated) takes paths back in despite the list;
# BUILD_INCLUDE=all takes back all but the library copies (kotlin/, kotlinx/).
# usage: sources.sh BASEDIR BUILD_DIR
set -euo pipefail
BASE=$1; OUT=$2/src-main
rm -rf "$OUT"; mkdir -p "$OUT"
for root in "$BASE/src/main/java" "$BASE/stubs"; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) |
  awk -v list="$BASE/build-excludes.txt" -v inc="${BUILD_INCLUDE:-}" '
    function under(f, p) { return f == p || index(f, p "/") == 1 }
    BEGIN { while ((getline l < list) > 0) { sub(/#.*/, "", l); gsub(/[ \t]+$/, "", l); if (l != "") ex[++n] = l }
            m = split(inc, in_, " ") }
    inc == "all" && !under($0, "kotlin") && !under($0, "kotlinx") { print; next }
    { for (i = 1; i <= m; i++) if (under($0, in_[i])) { print; next }
      for (i = 1; i <= n; i++) if (under($0, ex[i])) next
      print }' |
  while read -r f; do mkdir -p "$OUT/$(dirname "$f")"; ln -s "$root/$f" "$OUT/$f"; done
done
