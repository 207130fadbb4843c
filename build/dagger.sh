#!/usr/bin/env bash
# Runs the real dagger-compiler and dagger-android-processor 2.28.3 between kotlinc and javac, producing only the
# generated classes the tree lacks (DaggerAppComponent above all). The roots are AppComponent and every @Module,
# handed to javac by class name; Java sources are read from the source path.
# A generated file whose class the tree already holds is dropped: the tree's copy is the one built.
#   dagger.sh <basedir> <target> <compile class path>
set -euo pipefail
base="$1"; target="$2"; cp="$3"
src="$base/src/main/java"
gen="$target/generated-sources/dagger"
# classes compiled from the last run's output go too, or Dagger would take them for existing ones
if [ -d "$gen" ]; then
  (cd "$gen" && find . -name '*.java') | while IFS= read -r f; do
    c="$target/classes/${f#./}"; rm -f "${c%.java}.class" "${c%.java}"\$*.class
  done
fi
rm -rf "$gen"; mkdir -p "$gen"
[ -f "$target/classes/ru/gs/sscclient/di/AppComponent.class" ] && [ -z "${SKIP_DAGGER:-}" ] || exit 0
pp="$target/dagger-processor-path.txt"
if [ ! -s "$pp" ]; then
  mvn -q -B -o -f "$base/build/dagger/pom.xml" dependency:build-classpath -Dmdep.outputFile="$pp" \
    || mvn -q -B -f "$base/build/dagger/pom.xml" dependency:build-classpath -Dmdep.outputFile="$pp"
fi
# roots: the Kotlin classes that have Dagger annotations (AppComponent, modules, @Inject), by class name, and the Java
# sources themselves, but for the tree's Dagger-generated copies, which javac finds on the source path
roots=()
# (a class with @Inject only where the tree holds neither its factory nor its members injector)
while IFS= read -r c; do
  [ -f "$target/classes/${c//.//}.class" ] || continue
  if [ -f "$src/${c//.//}_Factory.java" ] || [ -f "$src/${c//.//}_MembersInjector.java" ]; then continue; fi
  roots+=("$c")
done < <(grep -rlE --include=*.kt '@(Module|Inject|Component)\b' "$src" | xargs perl -ne '
  $p = $1 if /^package\s+([\w.]+)/;
  print "$p.$2\n" if /^(?:(?:public|internal|abstract|open|final|data|sealed|private)\s+)*(class|object|interface)\s+(\w+)/;
  ' | sort -u)
sp="$src:$target/generated-sources/r"
for d in "$base"/stubs/*/; do
  case "$d" in */server/|*/trackserver/) ;; *) sp="$sp:${d%/}" ;; esac
done
files="$target/dagger-sources.txt"
find "$src" -name '*.java' -not -path "$src/j\$/*" \
  -not -name '*_*Factory.java' -not -name '*_MembersInjector.java' -not -name '*_Contribute*.java' -not -name '*$*.java' \
  > "$files"
tmp="$target/dagger-tmp"; rm -rf "$tmp"; mkdir -p "$tmp"
javac -proc:only -implicit:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 \
  -processorpath "$(cat "$pp")" -cp "$target/classes:$cp" -sourcepath "$sp" \
  -s "$gen" -d "$tmp" "${roots[@]}" @"$files"
cd "$gen"
find . -name '*.java' | while IFS= read -r f; do
  if [ -f "$src/${f#./}" ]; then rm "$f"; fi
done
