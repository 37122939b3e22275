#!/usr/bin/env bash
# Developer helper: compiles a copy of the work tree in its own folder (so that several people can
# check at once without sharing target/), without the Room annotation processing step, and prints
# the compiler's errors. Usage: bash build/check.sh NAME
set -u
name=${1:-check}
src=$(cd "$(dirname "$0")/.." && pwd)
dst=/tmp/check-$name
mkdir -p "$dst"
rsync -a --delete --exclude target --exclude .git "$src/" "$dst/"
cd "$dst" && mvn -o -q -B compile -Dkapt.phase=none > build.log 2>&1
grep -E '^\[ERROR\]|^e: |error:' build.log | grep -v 'Help 1\|re-run Maven\|^\[ERROR\] *$\|full stack\|For more information' | sed "s#$dst/##" | sort -u
