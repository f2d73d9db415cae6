#!/usr/bin/env bash
# Starts the stand-in servers (store API + post office on 127.0.0.1:443, mail on 127.0.0.1:587) and writes
# the settings that point the app's hosts at them into target/stubs/: a hosts file for -Djdk.net.hosts.file
# and a PKCS12 trust store with the servers' self-signed certificate. Stop them with stubs/stop.sh.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=target/stubs
bash stubs/stop.sh 2>/dev/null || true
rm -rf $OUT && mkdir -p $OUT/mail
HOSTS="store.example api.example shop-api.example storefront.example shop.example shop-portal.example api.postalpincode.in mail.store.example"
san=$(for h in $HOSTS; do printf 'DNS:%s,' "$h"; done)
openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj "/CN=store.example" -addext "subjectAltName=${san%,}" \
  -keyout $OUT/key.pem -out $OUT/cert.pem 2>/dev/null
keytool -importcert -noprompt -alias stubs -file $OUT/cert.pem -keystore $OUT/truststore.p12 \
  -storetype PKCS12 -storepass changeit >/dev/null 2>&1
{ echo "127.0.0.1 localhost"; for h in $HOSTS; do echo "127.0.0.1 $h"; done; } > $OUT/hosts
python3 stubs/store_server.py $OUT/cert.pem $OUT/key.pem 443 > $OUT/store.log 2>&1 & echo $! > $OUT/store.pid
python3 stubs/smtp_sink.py $OUT/mail 587 > $OUT/smtp.log 2>&1 & echo $! > $OUT/smtp.pid
for port in 443 587; do
  for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.1; done
done
