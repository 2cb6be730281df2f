#!/usr/bin/env bash
# Appends to build/not-compiled.txt each file javac/kotlinc reports an error in, until the compile passes.
# Stops (exit 1) when a failing file is not under src/main/java (e.g. in stubs/): that needs a real fix.
cd "${1:-.}"
while true; do
  f=$(mvn -q -o compile 2>&1 | grep -oE 'target/app-src/[^:]+\.(java|kt)' | sort -u | sed 's|target/app-src/||')
  [ -z "$f" ] && break
  for x in $f; do [ -e "src/main/java/$x" ] || { echo "NOT IN src/main/java: $x" >&2; exit 1; }; done
  echo "$f" | tee -a build/not-compiled.txt
done
