#!/usr/bin/env bash
# Run by Maven in compile, before javac (see pom.xml): compiles the Kotlin sources of target/app-src with kotlinc
# in its own JVM against the class path given as $1, then adds their classes to target/classes.
# kotlinc leaves its output directory out of the class path; target/classes holds the AARs' classes, so it
# writes to target/kotlin-classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/kotlin-classes"
# android-all marks the platform's nullness with android.annotation, which the SDK's android.jar gives as
# "recently" annotations: warnings, as Kotlin reads them there.
java -Xmx3g -cp "$T/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -classpath "$1" -d "$T/kotlin-classes" \
  -module-name app -no-stdlib -no-reflect -nowarn -Xnullability-annotations=@android.annotation:warn \
  "$T/app-src" "$T/generated-sources/r"
cp -r "$T/kotlin-classes/." "$T/classes/"
