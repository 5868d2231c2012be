#!/usr/bin/env bash
# Starts the program in run/ (its Settings/ is made there) together with the stand-in servers of
# stubs/. Needs MariaDB on 127.0.0.1:3306 and a display.
set -e
cd "$(dirname "$0")"
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="$PWD/target/classes:$(cat target/classpath.txt)"
mkdir -p run
[ -f run/config.properties ] || cp config.properties run/
cp -rn templates run/
java -cp "$CP" standin.Servidores &
SERVIDORES=$!
trap 'kill $SERVIDORES' EXIT
cd run
java -cp "$CP" brimevel.Main
