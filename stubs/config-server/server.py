#!/usr/bin/env python3
"""Stand-in for the app's server (https://api.example and https://download.example in ApiEndpoints),
which can't be had. For local runs and tests only: one process on 127.0.0.1, standard library only.

It serves the app config from config.json beside it (read again on every request, so an edit takes
effect at the next fetch); its update fields (updateUrl, isForceUpdate) go only to a request whose
"version" header is older than the config's latestVersion. It keeps and prints the user events and
ad logs it receives, and counts the ad library's daily-limit reports: a device that reported a limit
for an ad type today gets that type's *Limited flag set to 1 in its config, and each report is
answered with today's count.
Each app request must carry a valid "sign" header, the HMAC-SHA256 that the library's SignUtils
makes of its sorted parameters plus Nonce-Str and timestamp (key: --sign-key, the build's
BuildInfo.CONFIG_KEY_A); a bad one is answered with code 401.

    python3 stubs/config-server/server.py [--port 8080] [--config stubs/config-server/config.json]

--port 0 picks a free port. The first line printed names the base URL; pass it to the app as the
system property autotap.server.url. GET /stand-in/received returns what has been received.
"""
import argparse
import datetime
import hashlib
import hmac
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

APP_CONFIG_PATH = "/clicker/appClicker/getAppConfig"
EVENT_LOG_PATH = "/clicker/appClicker/eventLogReport"
ADS_DAILY_LIMIT_PATH = "/clicker/ttVideoParse/adsDailyLimit"
LOG_ADS_PATH = "/nowater/ttVideoParse/logAds"
RECEIVED_PATH = "/stand-in/received"

# adsType of a daily-limit report (1 rewarded, 2 interstitial, 3 downloads, 4 open ad) -> config flag
LIMIT_FLAGS = {1: "rewardLimited", 2: "interstitialLimited", 3: "downloadLimited", 4: "openAdsLimited"}
# headers HttpRequestManager adds to every signed GET/POST
SIGNED_HEADERS = ("sign", "timestamp", "Nonce-Str", "deviceId", "packageName", "version", "isFeeUser", "appSign")


class Store:
    def __init__(self, config_path, sign_key):
        self.config_path = config_path
        self.sign_key = sign_key
        self.lock = threading.Lock()
        self.events = []
        self.ad_logs = []
        self.limit_counts = {}  # (day, deviceId, adsType) -> reports

    def load_config(self):
        with open(self.config_path, encoding="utf-8") as f:
            return json.load(f)

    @staticmethod
    def today():
        return datetime.date.today().isoformat()

    def config_for(self, device_id, version):
        config = self.load_config()
        if not version_older(version, config.pop("latestVersion", None)):
            config["updateUrl"], config["isForceUpdate"] = "", 0
        with self.lock:
            for ads_type, flag in LIMIT_FLAGS.items():
                if self.limit_counts.get((self.today(), device_id, ads_type), 0) > 0:
                    config[flag] = 1
        return config

    def add_event(self, event):
        with self.lock:
            self.events.append(event)
            return len(self.events)

    def add_ad_log(self, log):
        with self.lock:
            self.ad_logs.append(log)
            return len(self.ad_logs)

    def count_limit(self, device_id, ads_type):
        key = (self.today(), device_id, ads_type)
        with self.lock:
            self.limit_counts[key] = self.limit_counts.get(key, 0) + 1
            return self.limit_counts[key]

    def received(self):
        with self.lock:
            limits = [{"day": d, "deviceId": dev, "adsType": t, "count": n}
                      for (d, dev, t), n in sorted(self.limit_counts.items(), key=str)]
            return {"events": list(self.events), "adLogs": list(self.ad_logs), "dailyLimits": limits}


def version_older(version, latest):
    """True when both are dotted version names and version is below latest ("1.0" < "1.2")."""
    try:
        return [int(n) for n in version.split(".")] < [int(n) for n in str(latest).split(".")]
    except (AttributeError, ValueError):
        return False


def make_handler(store):
    class Handler(BaseHTTPRequestHandler):
        def log_message(self, fmt, *args):
            pass

        def say(self, text):
            print(text, flush=True)

        def reply(self, status, envelope):
            data = json.dumps(envelope, ensure_ascii=False).encode("utf-8")
            self.send_response(status)
            self.send_header("Content-Type", "application/json; charset=utf-8")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

        def ok(self, response):
            self.reply(200, {"code": 0, "response": response, "detail": "ok"})

        def fail(self, status, code, detail):
            self.say("  -> %d %s" % (code, detail))
            self.reply(status, {"code": code, "detail": detail})

        def signed_headers(self):
            return {h: self.headers.get(h) for h in SIGNED_HEADERS if self.headers.get(h) is not None}

        def raw_body(self):
            length = int(self.headers.get("Content-Length") or 0)
            return self.rfile.read(length).decode("utf-8") if length else ""

        def sign_ok(self, params):
            """SignUtils.buildSignString + sign: "k=v&..." sorted by name, then nonceStr and timestamp."""
            if not store.sign_key:
                return True
            nonce, timestamp, sign = (self.headers.get(h) for h in ("Nonce-Str", "timestamp", "sign"))
            if not (nonce and timestamp and sign):
                return False
            pairs = ["%s=%s" % (k, v) for k, v in sorted(params.items()) if v is not None]
            text = "&".join(pairs + ["nonceStr=" + nonce, "timestamp=" + timestamp])
            expected = hmac.new(store.sign_key.encode("utf-8"), text.encode("utf-8"), hashlib.sha256).hexdigest()
            return hmac.compare_digest(expected, sign)

        def do_GET(self):
            path, _, query = self.path.partition("?")
            device_id = self.headers.get("deviceId", "")
            self.say("GET %s deviceId=%s headers=%s" % (path, device_id, json.dumps(self.signed_headers())))
            if path == APP_CONFIG_PATH:
                # SignUtils.urlParamsToMap: the query's pairs as sent (still URL-encoded)
                params = dict((pair.partition("=")[0], pair.partition("=")[2]) for pair in query.split("&") if pair)
                if not self.sign_ok(params):
                    self.fail(200, 401, "bad sign")
                    return
                try:
                    config = store.config_for(device_id, self.headers.get("version"))
                except (OSError, ValueError) as e:
                    self.fail(200, 500, "config: %s" % e)
                    return
                self.ok(config)
            elif path == RECEIVED_PATH:
                self.ok(store.received())
            else:
                self.fail(404, 404, "no such path: " + path)

        def do_POST(self):
            path = self.path.split("?", 1)[0]
            raw = self.raw_body()
            try:
                body = json.loads(raw) if raw else {}
                # SignUtils.bodyToMap + String.valueOf: numbers as written, nested values as JSON text
                signed = json.loads(raw, parse_int=str, parse_float=str) if raw else {}
            except ValueError as e:
                self.fail(400, 400, "body is not JSON: %s" % e)
                return
            if not isinstance(body, dict):
                self.fail(400, 400, "body is not a JSON object")
                return
            device_id = self.headers.get("deviceId", "")
            self.say("POST %s deviceId=%s headers=%s body=%s"
                     % (path, device_id, json.dumps(self.signed_headers()), json.dumps(body, ensure_ascii=False)))
            params = {k: v if isinstance(v, str) or v is None else json.dumps(v, separators=(",", ":"), ensure_ascii=False)
                      for k, v in signed.items()}
            if not self.sign_ok(params):
                self.fail(200, 401, "bad sign")
                return
            if path == EVENT_LOG_PATH:
                body["deviceId"] = device_id
                body["receivedAt"] = datetime.datetime.now().isoformat(timespec="seconds")
                n = store.add_event(body)
                self.say("  event #%d: %s %s" % (n, body.get("eventKey"), body.get("itemName")))
                self.ok({"received": n})
            elif path == LOG_ADS_PATH:
                body["receivedAt"] = datetime.datetime.now().isoformat(timespec="seconds")
                n = store.add_ad_log(body)
                self.say("  ad log #%d: unit %s action %s result %s format %s"
                         % (n, body.get("unitName"), body.get("action"), body.get("result"), body.get("format")))
                try:
                    config = store.load_config()
                except (OSError, ValueError) as e:
                    self.fail(200, 500, "config: %s" % e)
                    return
                # LogAdsBean: the ban flags the library posts as an AccessRestrictedEvent
                self.ok({"isIpBan": config.get("isIpBan"), "isDeviceBan": config.get("isDeviceBan")})
            elif path == ADS_DAILY_LIMIT_PATH:
                ads_type = body.get("adsType")
                if ads_type not in LIMIT_FLAGS:
                    self.fail(200, 400, "unknown adsType: %r" % (ads_type,))
                    return
                device = body.get("deviceId") or device_id
                n = store.count_limit(device, ads_type)
                self.say("  daily limit: device %s %s reported %d time(s) today" % (device, LIMIT_FLAGS[ads_type], n))
                self.ok({"adsType": ads_type, "deviceId": device, "count": n, LIMIT_FLAGS[ads_type]: 1})
            else:
                self.fail(404, 404, "no such path: " + path)

    return Handler


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description="Local stand-in for the app's config/log server.")
    parser.add_argument("--port", type=int, default=8080, help="port on 127.0.0.1 (0 = any free port)")
    parser.add_argument("--config", default=os.path.join(here, "config.json"), help="config data file")
    parser.add_argument("--sign-key", default="YOUR_CONFIG_KEY_A",
                        help="key of the sign header (the build's BuildInfo.CONFIG_KEY_A); empty skips the check")
    args = parser.parse_args()
    store = Store(os.path.abspath(args.config), args.sign_key)
    store.load_config()  # fail early on a missing or broken data file
    server = ThreadingHTTPServer(("127.0.0.1", args.port), make_handler(store))
    server.daemon_threads = True
    print("config stand-in listening on http://127.0.0.1:%d (config %s)" % (server.server_port, store.config_path),
          flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    sys.exit(main())
