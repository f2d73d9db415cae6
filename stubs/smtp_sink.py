#!/usr/bin/env python3
"""Stand-in for the store's mail server (mail.store.example:587), which cannot be had here. It speaks just
enough SMTP for the app's OTP mail (EHLO, AUTH PLAIN/LOGIN with any credentials, MAIL, RCPT, DATA, QUIT) and
keeps each message as a numbered .eml file in a folder where a run or a test can read it.
Run: smtp_sink.py MAIL_DIR [PORT]
"""
import os
import socketserver
import sys

MAIL_DIR = sys.argv[1]


class Handler(socketserver.StreamRequestHandler):
    def reply(self, line):
        self.wfile.write((line + '\r\n').encode())

    def handle(self):
        self.reply('220 mail.store.example ESMTP')
        sender, recipients = None, []
        while True:
            line = self.rfile.readline().decode('utf-8', 'replace').rstrip('\r\n')
            if not line:
                return
            verb = line.split(' ')[0].upper()
            if verb in ('EHLO', 'HELO'):
                self.reply('250-mail.store.example')
                self.reply('250 AUTH PLAIN LOGIN')
            elif verb == 'AUTH':
                words = line.split(' ')
                if words[1].upper() == 'LOGIN':
                    for prompt in ('334 VXNlcm5hbWU6', '334 UGFzc3dvcmQ6'):
                        self.reply(prompt)
                        self.rfile.readline()
                elif len(words) == 2:
                    self.reply('334 ')
                    self.rfile.readline()
                self.reply('235 Authentication successful')
            elif verb == 'MAIL':
                sender, recipients = line[10:].strip(), []
                self.reply('250 OK')
            elif verb == 'RCPT':
                recipients.append(line[8:].strip())
                self.reply('250 OK')
            elif verb == 'DATA':
                self.reply('354 End data with <CR><LF>.<CR><LF>')
                lines = []
                while True:
                    data = self.rfile.readline().decode('utf-8', 'replace')
                    if data.rstrip('\r\n') == '.' or not data:
                        break
                    lines.append(data[1:] if data.startswith('..') else data)
                self.save(sender, recipients, ''.join(lines))
                self.reply('250 OK: queued')
            elif verb == 'QUIT':
                self.reply('221 Bye')
                return
            else:
                self.reply('250 OK')

    @staticmethod
    def save(sender, recipients, text):
        os.makedirs(MAIL_DIR, exist_ok=True)
        n = len(os.listdir(MAIL_DIR)) + 1
        with open(os.path.join(MAIL_DIR, '%04d.eml' % n), 'w', encoding='utf-8') as f:
            f.write('X-Envelope-From: %s\nX-Envelope-To: %s\n%s' % (sender, ', '.join(recipients), text))


class Server(socketserver.ThreadingTCPServer):
    allow_reuse_address = True
    daemon_threads = True


if __name__ == '__main__':
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 587
    print('smtp sink on 127.0.0.1:%d' % port, flush=True)
    Server(('127.0.0.1', port), Handler).serve_forever()
