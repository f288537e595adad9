#!/usr/bin/env bash
# Makes <builddir>/tls/: a self-signed server key whose names are the app's host names (server.p12),
# a trust store holding only its certificate (trust.p12), and a hosts file mapping each name to the
# loopback address the server replacement listens on.
# usage: tls-fixture.sh <builddir> <host list file> <ip>
set -euo pipefail
dir=$1/tls hosts=$2 ip=$3 pw=changeit
rm -rf "$dir"; mkdir -p "$dir"
san=$(sed '/^$/d; s/^/dns:/' "$hosts" | paste -sd, -)
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=$(head -1 "$hosts")" -ext "SAN=$san,dns:localhost,ip:$ip" \
  -keystore "$dir/server.p12" -storetype PKCS12 -storepass $pw -keypass $pw 2>/dev/null
keytool -exportcert -rfc -alias server -keystore "$dir/server.p12" -storepass $pw -file "$dir/server.pem"
keytool -importcert -noprompt -alias server -file "$dir/server.pem" \
  -keystore "$dir/trust.p12" -storetype PKCS12 -storepass $pw
{ sed "/^$/d; s/^/$ip /" "$hosts"; echo "127.0.0.1 localhost"; } > "$dir/hosts"
